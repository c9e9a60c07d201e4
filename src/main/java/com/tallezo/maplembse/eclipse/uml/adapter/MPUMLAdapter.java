/*
 * Applies each model change as its own committed, undo-logged transaction, and asks the user
 * through a shared dialog thread before reloading. The constructor turns transactions on. Each
 * mutating override calls the default adapter, then commit, and in a finally block adds the undo
 * log and clears the transaction. Reload shows a warning box on the static UMLDialogBox and blocks
 * until the user answers.
 */
package com.tallezo.maplembse.eclipse.uml.adapter;

import java.io.Serializable;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.openmbee.mpspi.MPAdapter;
import org.openmbee.mpspi.exceptions.MPException;
import org.openmbee.mpspi.svc.MPDefaultAdapter;

public class MPUMLAdapter extends MPDefaultAdapter {

    static public final Logger LOGGER = Logger.getLogger(MPUMLAdapter.class);

    /**
     * NAME and SPECIFICATIONS are answered here; every other option falls through to the default
     * adapter.
     */
    @Override
    public Serializable getInformation(MPAdapter.InformationOption option)
            throws MPException {
        switch (option) {
        case NAME:
            return "MPSPI Eclipse UML Adapter";
        case SPECIFICATIONS:
            return specifications(new String[] { "false,,uml,UML XMI resoruce"});
        default:
            return super.getInformation(option);
        }
    }

    public MPUMLAdapter() {
        super();
        // Transactions must be on for the commit and clearTransaction calls in the mutating
        // overrides below.
        setTransaction(true);
    }

    // Dialogues
    //
    // that display in a dedicated thread

    private static UMLDialogBox umlDialogBox = new UMLDialogBox();

    @Override
    public MPAdapter.ReloadResult reload() throws MPException {
        // Blocks until the dialog thread has shown the box and the user has closed it; the result
        // is the SWT constant of the pressed button.
        int result = umlDialogBox.messageBox("Reload", 
                "Reloading the model may discard your unsaved changes. Are you sure to continue?", 
                SWT.ICON_WARNING | SWT.OK | SWT.CANCEL);
        // Any answer but OK skips the reload but still reports DONE.
        if (result!=SWT.OK){
            return MPAdapter.ReloadResult.DONE;
        }else{
            return super.reload();
        }
    }

    @Override
    public void add(EObject eObj, EStructuralFeature feature, Object value,
            int index) throws MPException {
        // If the super call throws, commit is skipped, but the finally block still adds the undo
        // log and clears the transaction before the exception propagates.
        try {
            super.add(eObj, feature, value, index);
            super.commit();
        } finally {
            super.addUndoLog();
            super.clearTransaction();
        }
    }

    @Override
    public void set(EObject eObj, EStructuralFeature feature, Object value)
            throws MPException {
        try {
            // Only a value equal to the empty string is skipped; null and other values go through.
            // The finally block still runs on this early return.
            if (value != null && value.equals("")) {
                // empty string values are not applied to the model
                return;
            }
            super.set(eObj, feature, value);
            super.commit();
        } finally {
            super.addUndoLog();
            super.clearTransaction();
        }
    }

    @Override
    public void unset(EObject eObj, EStructuralFeature feature, Object value)
            throws MPException {
        try {
            super.unset(eObj, feature, value);
            super.commit();
        } finally {
            super.addUndoLog();
            super.clearTransaction();
        }
    }

    @Override
    public void remove(EObject eObj, EStructuralFeature feature, Object value)
            throws MPException {
        try {
            super.remove(eObj, feature, value);
            super.commit();
        } finally {
            super.addUndoLog();
            super.clearTransaction();
        }
    }

    @Override
    public void delete(EObject eObj) throws MPException {
        try {
            super.delete(eObj);
            super.commit();
        } finally {
            super.addUndoLog();
            super.clearTransaction();
        }
    }

}
