// Stand-in for the IP-camera SDK's CustomBufferData (part of a device's native SDK that can't be had here): one audio chunk.
package com.ipcamer.api;

public class CustomBufferData {
    public CustomBufferHead head;
    public byte[] data;
}
