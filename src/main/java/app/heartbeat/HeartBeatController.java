/*
 * Contract for returning a heart beat code for a given key.
 */
package app.heartbeat;

public interface HeartBeatController {
    int getHeartBeatCode(String heartBeatKey);
}
