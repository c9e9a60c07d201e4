// Stand-in for the host's adapter SPI.
package org.openmbee.mpspi.exceptions;

public class MPException extends Exception {

    private static final long serialVersionUID = 1L;

    public MPException(String message, Throwable cause) {
        super(message, cause);
    }
}
