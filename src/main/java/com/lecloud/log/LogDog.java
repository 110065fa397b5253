/*
 * Gathers diagnostic text for the player from three sources: the output of a command, GET
 * responses from the player's local HTTP endpoints, and logcat lines handed one by one to a
 * LogHandler with optional filtering by this process's pid or by keywords. Each line read from a
 * command or an HTTP body is also echoed to LeLog under LEC_MEDIA_PLAYER. A LogCollectorFile is
 * kept in a static field that only the setter and getter touch. generateLogFeedback passes the
 * Context to a LogFeedbackThread started on its own thread.
 */
package com.lecloud.log;

import android.content.Context;

import com.lecloud.leutils.LeLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.LogFeedbackThread;

/**
 * 运营日志
 */
public class LogDog
{
    
    /** PLAYER日志 */
    public static final String LEC_MEDIA_PLAYER = "LECMediaPlayer";
    
    /**
     * One collector for the whole process; it stays null until setLogCollector is called.
     */
    private static LogCollectorFile logCollector;
    
    public static final String HTTP_PLAYER_URL = "http://127.0.0.1:8000";
    
    public static final String HTTP_PLAYER_DEBUG = HTTP_PLAYER_URL + "/getdebuginfo";
    
    public static final String HTTP_PLAYER_DYNAMIC = HTTP_PLAYER_URL + "/getdynamicinfo";
    
    public static final String HTTP_PLAYER_MEDIA = HTTP_PLAYER_URL + "/getmediainfo";
    
    public static final String HTTP_CURL = "curl";
    
    public static LogCollectorFile getLogCollector()
    {
        
        return logCollector;
    }
    
    /**
     * 设置日志
     * 
     * @param logCollector 日志文件
     * @return 设置的日志文件
     */
    public static LogCollectorFile setLogCollector(LogCollectorFile logCollector)
    {
        LogDog.logCollector = logCollector;
        // Returns its argument so the call can be used inline.
        return logCollector;
    }
    
    /**
     * 产生Log打印
     * 
     * @param context 上下文
     */
    public static void generateLogFeedback(final Context context)
    {
        LogFeedbackThread thread = new LogFeedbackThread(context);
        thread.start();
    }
    
    /**
     * 执行shell
     * 
     * @param shell 命令
     * @return 命令输出
     */
    public static String executeShell(String shell)
    {
        StringBuilder logInfo = new StringBuilder();
        try
        {
            // Runtime.exec splits this string on whitespace and runs it without a shell, so pipes
            // and redirects in it are not interpreted.
            Process process = Runtime.getRuntime().exec(shell);
            BufferedReader bufferedReader =
                new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            
            while ((line = bufferedReader.readLine()) != null)
            {
                LeLog.d(LEC_MEDIA_PLAYER, line);
                // Every line gets a trailing newline; a command with no output gives an empty
                // string.
                logInfo.append(line).append("\n");
            }
            bufferedReader.close();
            return logInfo.toString();
        }
        catch (Throwable e)
        {
            // 不声明受检异常，直接向上抛出
            throw rethrow(e);
        }
    }
    
    /**
     * 执行HTTP请求
     * 
     * @param httpurl 请求地址
     * @return 响应内容，响应码不是200时返回null
     */
    public static String executeHttpReuqest(String httpurl)
    {
        StringBuilder logInfo = new StringBuilder();
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        try
        {
            URL url = new URL(httpurl);
            connection = (HttpURLConnection)url.openConnection();
            // Only connecting is limited to 5000 ms; reading the body uses the connection's
            // default read timeout.
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                bufferedReader =
                    new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while ((line = bufferedReader.readLine()) != null)
                {
                    LeLog.d(LEC_MEDIA_PLAYER, line);
                    logInfo.append(line).append("\n");
                    
                }
            }
            else
            {
                // The finally block still runs and disconnects before this null reaches the
                // caller.
                return null;
            }
        }
        catch (Exception e)
        {
            if (connection != null)
            {
                connection.disconnect();
            }
            // After a failure the method falls through and returns whatever lines were appended
            // before it, possibly an empty string, rather than null.
            e.printStackTrace();
            
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
            if (bufferedReader != null)
            {
                try
                {
                    bufferedReader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return logInfo.toString();
    }
    
    /**
     * 操作端口8000，获取播放器日志,/getdebuginfo
     * 
     * @return 播放器日志
     */
    public static String getPlayerLog_getdebuginfo()
    {
        return executeHttpReuqest(HTTP_PLAYER_DEBUG);
    }
    
    /**
     * 操作端口8000，获取播放器日志,/getdynamicinfo
     * 
     * @return 播放器日志
     */
    public static String getPlayerLog_getdynamicinfo()
    {
        return executeHttpReuqest(HTTP_PLAYER_DYNAMIC);
    }
    
    /**
     * 操作端口8000，获取播放器日志,/getmediainfo
     * 
     * @return 播放器日志
     */
    public static String getPlayerLog_getmediainfo()
    {
        return executeHttpReuqest(HTTP_PLAYER_MEDIA);
    }
    
    /**
     * 执行命令行获取日志
     * 
     * @param logHandler 日志行回调
     * @param command 命令
     * @param filter 额外保留的日志行所含的关键字
     * @param skipFilteringParam 为true时只保留本进程或含关键字的日志行
     */
    public static void generateLog(LogHandler logHandler, String command, String[] filter,
        boolean skipFilteringParam)
    {
        // With no handler the command is never run.
        if (logHandler == null)
        {
            
            return;
            
        }
        
        try
        {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader bufferedReader =
                new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            
            String pidString = null;
            // The pid text is built only when filtering is on, because only that branch reads it.
            if (skipFilteringParam)
            {
                // get our this.pid
                int pid = android.os.Process.myPid();
                // Width 5 right-aligns the pid, e.g. pid 123 gives "(  123)" and
                // pid 4567 gives "( 4567)", matching the pid column printed in the log lines.
                pidString = String.format("(%5d)", pid);
            }
            
            while ((line = bufferedReader.readLine()) != null)
            {
                boolean isPassedProcId = false;
                if (skipFilteringParam)
                { // keep lines of our process or lines containing a filter keyword
                    
                    // A line matching the pid is kept without checking the keywords; otherwise the
                    // first keyword found ends the search.
                    if (pidString != null && line.contains(pidString))
                    {
                        isPassedProcId = true;
                    }
                    else
                    {
                        if (filter != null)
                        {
                            for (int i = 0; i < filter.length; i++)
                            {
                                if (line.contains(filter[i]))
                                {
                                    isPassedProcId = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                else
                {
                    // With filtering off every line is passed on and filter is never read.
                    isPassedProcId = true;
                }
                
                if (isPassedProcId)
                {
                    logHandler.addNewLogLine(line);
                }
                
            }
            // Called once after the stream ends; if reading throws an IOException it is skipped
            // and the handler has only the lines delivered so far.
            logHandler.finishedReadingLogs();
            bufferedReader.close();
            
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    public static void generateLog(LogHandler logHandler, String[] filter)
    {
        // -d makes logcat dump the current buffer and exit, so readLine eventually returns null
        // and the read loop ends; -v time prefixes each line with a timestamp.
        String command = "logcat -d -v time";
        // Filtering is always on here, so only lines holding this process's pid or one of the
        // keywords reach the handler.
        generateLog(logHandler, command, filter, true);
    }
    
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast to T lets a checked Throwable escape without being declared or
        // wrapped; the method never returns, and its RuntimeException return type only lets
        // callers write throw rethrow(e).
        throw (T)thrown;
    }
    
    /**
     * 
     * 类:日志行回调接口
     */
    public static interface LogHandler
    {
        /**
         * Called with each kept line in the order it was read.
         */
        public void addNewLogLine(String log);
        
        public void finishedReadingLogs();
    }
}
