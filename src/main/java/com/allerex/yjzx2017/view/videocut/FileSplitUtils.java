/*
 * Wraps a read-write RandomAccessFile positioned at a start offset, with synchronized writes and
 * chunked reads, so threads sharing one instance don't interleave seeks and transfers. Writes go
 * to the current file pointer, which getContent also moves, so reads and writes share one
 * position.
 */
package com.allerex.yjzx2017.view.videocut;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class FileSplitUtils implements Serializable {

    RandomAccessFile oSavedFile;
    long nPos;

    public FileSplitUtils() throws IOException {
        this("", 0);
    }

    public FileSplitUtils(String sName, long nPos) throws IOException {
        oSavedFile = new RandomAccessFile(sName, "rw");
        this.nPos = nPos;
        oSavedFile.seek(nPos);
    }

    public class Detail {
        public byte[] b;
        public int length;
    }

    public synchronized void close() throws IOException {
        oSavedFile.close();
    }

    /**
     * Returns nLen on success and -1 if the write throws.
     */
    public synchronized int write(byte[] b, int nStart, int nLen) {
        int n = -1;
        try {
            oSavedFile.write(b, nStart, nLen);
            n = nLen;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return n;
    }

    /**
     * Reads at most 100 KB from nStart. length is the byte count read, or -1 at end of file, and
     * stays 0 if the read throws.
     */
    public synchronized Detail getContent(long nStart) {
        Detail value = new Detail();
        value.b = new byte[1024 * 100];
        try {
            oSavedFile.seek(nStart);
            int n = oSavedFile.read(value.b);
            value.length = n;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }


    public long getFileLength() {
        Long lgth = new Long(0);
        try {
            lgth = new Long(oSavedFile.length());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lgth.longValue();
    }

}
