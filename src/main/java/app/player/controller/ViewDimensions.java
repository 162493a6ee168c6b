/*
 * Reads a dimension resource through the controller view's resources, in pixels as a float.
 */
package app.player.controller;

public final class ViewDimensions {

    public static float getDimension2(PlayerControllerView playerControllerView, int i) {
        return playerControllerView.getContext().getResources().getDimension(i);
    }
}
