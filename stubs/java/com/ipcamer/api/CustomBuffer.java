// Stand-in for the IP-camera SDK's CustomBuffer (part of a device's native SDK that can't be had here): a plain queue of audio chunks.
package com.ipcamer.api;

import java.util.LinkedList;

public class CustomBuffer {
    private final LinkedList<CustomBufferData> chunks = new LinkedList<CustomBufferData>();

    public synchronized boolean addData(CustomBufferData data) {
        return chunks.add(data);
    }

    public synchronized void ClearAll() {
        chunks.clear();
    }
}
