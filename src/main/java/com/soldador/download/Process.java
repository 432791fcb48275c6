package com.soldador.download;

/**
 * A step of a task's run; the service's interceptors run in order, then its byte-stream
 * interceptor, each handing back the PostCard.
 */
public interface Process {
    PostCard intercept(Chain chain);

    final class Chain {
        private final PostCard postCard;
        private final OkDownloadService service;
        private final DownloadCallback callback;

        public Chain(PostCard postCard, OkDownloadService service, DownloadCallback callback) {
            this.postCard = postCard;
            this.service = service;
            this.callback = callback;
        }

        public PostCard postCard() {
            return postCard;
        }

        public OkDownloadService service() {
            return service;
        }

        public DownloadCallback callback() {
            return callback;
        }
    }
}
