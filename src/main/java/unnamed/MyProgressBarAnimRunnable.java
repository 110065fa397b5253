/*
 * Runs a blocking loop that moves a MyProgressBar's current angle up to its sweep angle. After
 * each step it asks progressHandler to redraw, then sleeps for frameStep milliseconds.
 */
package unnamed;

import com.caldenex.customView.MyProgressBar;

public class MyProgressBarAnimRunnable implements Runnable {
    final MyProgressBar progressBar;

    public MyProgressBarAnimRunnable(MyProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        try {
            // The angle step must be positive for the loop to end. Example: with sweep 90 and step
            // 25, the angle ends at 100.
            while (MyProgressBar.getCurrentAngle(progressBar) < MyProgressBar.getSweepAngle(progressBar)) {
                MyProgressBar.setCurrentAngle(progressBar, MyProgressBar.getAngleStep(progressBar) + MyProgressBar.getCurrentAngle(progressBar));
                progressBar.progressHandler.sendEmptyMessage(0x00);
                MyProgressBar.updateFrameStep(progressBar);
                Thread.sleep((long) MyProgressBar.getFrameStep(progressBar));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
