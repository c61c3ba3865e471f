/*
 * Holds a fixed set of 23 distinct integer codes, built once when the class is loaded.
 * knownHttpErrorCodes points to the same set object rather than a copy, so a change made through
 * either name shows through both.
 */
package app.callbacks4;

import java.util.HashSet;

public final class ResponseCodes {
    public static final HashSet<Integer> validCodes;

    static {
        validCodes = new HashSet<Integer>();
        validCodes.add(1);
        validCodes.add(2);
        validCodes.add(3);
        validCodes.add(4);
        validCodes.add(5);
        validCodes.add(6);
        validCodes.add(7);
        validCodes.add(100);
        validCodes.add(101);
        validCodes.add(200);
        validCodes.add(201);
        validCodes.add(202);
        validCodes.add(203);
        validCodes.add(204);
        validCodes.add(206);
        validCodes.add(400);
        validCodes.add(401);
        // Adding 401 a second time leaves the HashSet unchanged.
        validCodes.add(401);
        validCodes.add(410);
        validCodes.add(411);
        validCodes.add(420);
        validCodes.add(421);
        validCodes.add(450);
        validCodes.add(451);
    }

    /** {@link #validCodes} under the name the sign-in error messages read it by (app.ui.callbacks.DeviceAuthPresenter). */
    public static final HashSet<Integer> knownHttpErrorCodes = validCodes;
}
