/*
 * Callback that receives a ticket row's position when playback is requested for that row.
 */
package cn.valririo.www.activity.ticket;

interface PlayBackCallback {
    void onPlayBack(int position);
}
