/*
 * Stand-in (not the real library): the callback type of the camera QR reader
 * github.nisrulz.qreader. No package registry reachable here serves that library, so only the
 * member the app uses is written.
 */
package github.nisrulz.qreader;

/**
 * Receives the text of each QR code read.
 */
public interface QRDataListener {

    void onDetected(String data);
}
