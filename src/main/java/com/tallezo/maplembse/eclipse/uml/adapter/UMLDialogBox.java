/*
 * Runs SWT dialogs on one daemon thread, which the constructor starts, while each caller blocks
 * until its dialog closes. open waits for the single targetDialog slot to be free, fills it,
 * notifies, and waits until run clears it. run holds the monitor except while waiting, opens the
 * dialog, pumps events until its shell is disposed, then clears the slot and notifies all waiters.
 * The display is created lazily and kept for later dialogs; after a failure it is closed and
 * dropped.
 */
package com.tallezo.maplembse.eclipse.uml.adapter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.openmbee.mpspi.exceptions.MPException;

public class UMLDialogBox extends Thread {

    private Display display;
    /**
     * Single-slot handoff between open and run: non-null while a dialog is pending or showing.
     */
    private Dialog targetDialog = null;

    public UMLDialogBox() {
        super("FormualDialogBox");
        setDaemon(true);
        start();
    }

    public Display getDisplay() {
        if (display != null)
            return display;
        // Reuses a display already bound to the calling thread; otherwise the new Display binds to
        // this thread.
        display = Display.findDisplay(Thread.currentThread());
        if (display != null) {
            return display;
        } else {
            display = new Display();
            return display;
        }
    }

    public Dialog getTargetDialog() {
        return targetDialog;
    }

    public int messageBox(String title, String message, int style) {
        MBox mbox = new MBox(title, message, style);
        this.open(mbox);
        return mbox.getResult();
    }

    public int messageBox(String message, int style) {
        MBox mbox = new MBox(message, style);
        this.open(mbox);
        return mbox.getResult();
    }

    public boolean messageBoxAsk(String message) {
        // Only OK gives true; Cancel or closing the box gives false.
        return messageBox(message, SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL) == SWT.OK;
    }

    public boolean messageBoxErr(String message) {
        return messageBox(message, SWT.ICON_ERROR | SWT.OK | SWT.CANCEL) == SWT.OK;
    }

    public void open(Dialog dialog) {
        synchronized (this) {
            // Concurrent callers are served one at a time.
            while (targetDialog != null)
                waitInternal();
            targetDialog = dialog;
            notify();
            // Returns once run has cleared the slot, whether the dialog closed or failed.
            while (targetDialog == dialog)
                waitInternal();
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            for (;;) {
                Dialog dialog = targetDialog;

                if (dialog != null) {
                    try {
                        openDialog(dialog);
                    } catch (Throwable th) {
                        // Clearing the slot wakes the blocked caller, which then reads the result
                        // MBox left, or zero if it never opened; the closed display is rebuilt for
                        // the next dialog.
                        clearDialog();
                        if (display != null)
                            display.close();
                        display = null;
                    }
                    // Wakes both the caller waiting on its dialog and callers waiting for the
                    // slot.
                    notifyAll();
                } else {
                    waitInternal();
                }
            }
        }
    }

    private void openDialog(Dialog dialog) throws MPException {
        Display d = getDisplay();
        Shell shell = dialog.open(d);
        while (!shell.isDisposed()) {
            if (!d.readAndDispatch())
                d.sleep();
        }
        clearDialog();
    }

    private void clearDialog() {
        targetDialog = null;
    }

    private void waitInternal() {
        try {
            // Interrupts are ignored; every caller re-checks its loop condition.
            this.wait();
        } catch (InterruptedException e) {
            /* ignore */
        }
    }

    private static class MBox implements Dialog {

        private final String message;
        private final int style;
        private int result;
        private String title = "";

        public MBox(String message, int style) {
            this.message = message;
            this.style = style;
        }

        public MBox(String title, String message, int style) {
            this.title = title;
            this.message = message;
            this.style = style;
        }

        public int getResult() {
            return result;
        }

        @Override
        public Shell open(Display display) {
            Shell shell = new Shell(display, SWT.TITLE
                    | SWT.ON_TOP | SWT.SYSTEM_MODAL);
            shell.setText("MapleMBSE Formula Evaluation");
            MessageBox mbox = new MessageBox(shell, style);
            mbox.setText(title);
            mbox.setMessage(message);
            // Blocks until a button is pressed and returns its SWT constant, e.g. SWT.OK.
            result = mbox.open();
            shell.close();
            return shell;
        }

    }

}
