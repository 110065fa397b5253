/*
 * Runnable that sends one pending record and then any saved records through the harvester, and
 * finally calls the callback's n(). The single record is sent only when the SDK is enabled, the
 * record is non-null, a.d() is non-null and its h() returns true; each failed check is logged.
 * Saved records are sent whatever happened to the single one.
 */
package unnamed;

import welvilio.b.a;
import welvilio.com.welvilio.agent.android.harvest.o;
import com.welvilio.agent.android.Welvilio;
import com.welvilio.agent.android.b;
import com.welvilio.sdk.proto.PBSDKTransfer;

import java.util.ArrayList;

public final class UploadTask implements Runnable {
	
	private PBSDKTransfer.UploadData.Builder uploadData;
	private o harvester = a.b().c();
	private b callback;
	
	public UploadTask(a agentSetup, PBSDKTransfer.UploadData.Builder uploadData, b callback) {
		
		this.uploadData = uploadData;
		this.callback = callback;
	}

	@Override
	public void run() {
		
        PBSDKTransfer.UploadData.Builder _uploadData = uploadData;
        if (Welvilio.enabled() && _uploadData != null) {

            PBSDKTransfer.UploadDataRequest.Builder uploadDataRequest = PBSDKTransfer.UploadDataRequest.newBuilder();

            a.c().b("*****************************************uploading single crash data*****************************************");

            if (a.d() == null) {

                a.c().d("**********configResponse null!!!!!!!!!!************");

            } else {

                if (!a.d().h()) {

                    a.c().d("**********No need report from configResponse!************");

                } else {

                    _uploadData.setStatmainid(a.d().f());

                    // Only digit counts are compared. With a monitor time of 12345 (5 digits) and
                    // a delimit value of 1000000000 (10 digits), the counts differ and the time
                    // becomes 1000012345. Equal counts leave the time unchanged.
                    long currentDelimitValue = a.d().g();

                    int lengthLocalTime = String.valueOf(_uploadData.getMonitorTime()).length();
                    int lengthReportTime = String.valueOf(currentDelimitValue).length();

                    if (lengthLocalTime != lengthReportTime) {
                        _uploadData.setMonitorTime(currentDelimitValue + _uploadData.getMonitorTime());
                    }

                    uploadDataRequest.addDatas(_uploadData);

                    harvester.a(uploadDataRequest);

                }

            }
        }

			// upload previously saved data
        ArrayList serverList = harvester.b();
        // harvester.c() runs only after a non-empty saved list has been passed to a(...).
        if (serverList.size() > 0) {
				
            a.c().b("****************************uploading saved data****************************");

            harvester.a(serverList);
				
            harvester.c();

        }

        // b(false) and callback.n() run on every path, whether or not anything was sent.
        harvester.b(false);

        callback.n();
    }
}
