// Stand-in for pdfviewpager's DownloadFile (not served): downloads a URL to a local file and
// reports progress, success (url, local path) or failure to a Listener.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    void download(String url, String destinationPath);

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
