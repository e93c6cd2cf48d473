// Stand-in for Unity's player class, which Unity supplies in a game build; it holds only the
// member this library uses. Unity sets currentActivity to the game's activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * This stub never sets the field, unlike Unity, so it stays null until a host assigns it.
     */
    public static Activity currentActivity;
}
