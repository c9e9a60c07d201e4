/*
 * Drives SWT dialogs from tests: a caller's blocking call runs on a pooled thread while the test
 * thread looks for whichever thread owns an SWT Display and posts key presses to it. Call
 * pointAtDialogs once first; answer pairs one call with the keys that close its dialog, and press
 * also works alone for calls submitted to CALLERS directly.
 */
package com.tallezo.maplembse.eclipse.uml.adapter;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

/** Answers the dialogs of a box's thread by pressing keys, as a person would. */
class DialogKeys {

    static final ExecutorService CALLERS = Executors.newCachedThreadPool();

    /** Keys reach a dialog only under the pointer; call before the first dialog. */
    static void pointAtDialogs() throws InterruptedException {
        Thread thread = new Thread(() -> {
            Display display = new Display();
            display.setCursorLocation(20, 20);
            display.dispose();
        });
        thread.start();
        thread.join();
    }

    static void press(int... keys) throws InterruptedException {
        Display display = null;
        // Polls every 50 ms, up to 600 times (about 30 seconds), for any thread that owns a
        // Display; if none appears, display stays null and the first post throws
        // NullPointerException.
        for (int look = 0; display == null && look < 600; look++) {
            Thread.sleep(50);
            for (Thread thread : Thread.getAllStackTraces().keySet())
                if (display == null)
                    display = Display.findDisplay(thread);
        }
        Thread.sleep(500);
        for (int key : keys)
            for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
                Event event = new Event();
                event.type = type;
                event.keyCode = key;
                display.post(event);
            }
    }

    static <T> T answer(Callable<T> call, int... keys) throws Exception {
        Future<T> result = CALLERS.submit(call);
        press(keys);
        // Waits up to 30 seconds; get throws TimeoutException if the call is still blocked, or
        // ExecutionException carrying what the call threw.
        return result.get(30, TimeUnit.SECONDS);
    }
}
