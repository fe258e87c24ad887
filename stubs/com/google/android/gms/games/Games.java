/*
 * Stand-in for Google Play games' leaderboards and achievements. Sign-in services are not rebuilt
 * here, and the stand-in client is never connected, so these calls need a connected client and
 * refuse any other; see README (stubs/).
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static final class Leaderboards {
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            checkConnected(client);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            checkConnected(client);
            return new Intent(ACTION_SHOW_LEADERBOARDS);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            checkConnected(client);
            return new Intent(ACTION_SHOW_LEADERBOARDS).putExtra("leaderboardId", leaderboardId);
        }
    }

    public static final class Achievements {
        public static void unlock(GoogleApiClient client, String id) {
            checkConnected(client);
        }

        public static void increment(GoogleApiClient client, String id, int numSteps) {
            checkConnected(client);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            checkConnected(client);
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }
    }
}
