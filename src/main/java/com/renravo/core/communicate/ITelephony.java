package com.renravo.core.communicate;

/**
 * The part of the platform's hidden telephony interface that CallFactory calls.
 */
public interface ITelephony {

    boolean endCall();
}
