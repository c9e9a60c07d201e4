/*
 * Checks UMLDialogBox through posted keys: both kinds of message box return true only when the
 * second button is chosen, a failed dialog doesn't stop later ones, and two callers asking
 * together are shown one after the other. One box is shared by all tests, created after the
 * pointer is moved.
 */
package com.tallezo.maplembse.eclipse.uml.adapter;

import static com.tallezo.maplembse.eclipse.uml.adapter.DialogKeys.*;
import static org.junit.Assert.*;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWT;
import org.junit.BeforeClass;
import org.junit.Test;

public class UMLDialogBoxTest {

    private static UMLDialogBox box;

    @BeforeClass
    public static void startBox() throws InterruptedException {
        pointAtDialogs();
        box = new UMLDialogBox();
    }

    @Test
    public void askAndErrAreTrueOnOkOnly() throws Exception {
        assertTrue(answer(() -> box.messageBoxAsk("Ask?"), SWT.ARROW_RIGHT, SWT.CR));
        assertFalse(answer(() -> box.messageBoxAsk("Ask?"), SWT.CR));
        assertTrue(answer(() -> box.messageBoxErr("Error!"), SWT.ARROW_RIGHT, SWT.CR));
        assertFalse(answer(() -> box.messageBoxErr("Error!"), SWT.CR));
    }

    @Test
    public void boxStillAsksAfterADialogFails() throws Exception {
        // Called on the test thread with no keys pressed, so a null message must return false
        // without waiting on a dialog.
        assertFalse(box.messageBoxAsk(null));
        assertTrue(answer(() -> box.messageBoxAsk("Again?"), SWT.ARROW_RIGHT, SWT.CR));
    }

    @Test
    public void callersAskingAtOnceAreAnsweredInTurn() throws Exception {
        // Which question appears first is not known, so one gets CR (false) and the other Right
        // then CR (true), and the test only checks that the answers differ.
        Future<Boolean> first = CALLERS.submit(() -> box.messageBoxAsk("First?"));
        Future<Boolean> second = CALLERS.submit(() -> box.messageBoxAsk("Second?"));
        press(SWT.CR);
        press(SWT.ARROW_RIGHT, SWT.CR);
        assertNotEquals(first.get(30, TimeUnit.SECONDS), second.get(30, TimeUnit.SECONDS));
    }
}
