package com.tallezo.maplembse.eclipse.uml.adapter;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Implementations must return a shell that is eventually disposed, or the dialog thread never
 * frees up.
 */
interface Dialog {

    /**
     * Opens a dialog box of implementation specific type. This is called back
     * on the dedicated dialog thread, which keeps dispatching events on the
     * given display until the returned shell is disposed.
     * 
     * @param display
     *            dialog ui context
     * @return the created shell
     */
    public Shell open(Display display);

}
