// Stand-in for the IP-camera SDK's CustomBufferHead (part of a device's native SDK that can't be had here): an audio chunk's header.
package com.ipcamer.api;

public class CustomBufferHead {
    public int length;
    public int startcode;
}
