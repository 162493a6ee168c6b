// Stand-in for the Samsung performance SDK's level entry of one boost type (not served), under the name
// app/perf gives it.
package view;

public class PlaylistVideo {
    public int defaultLevel = 64532198;

    public int levelFor(int value) {
        return value;
    }
}
