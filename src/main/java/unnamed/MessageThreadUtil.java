/*
 * Wraps main-thread and background callbacks in proxy objects bound to this instance, and defines
 * a synchronized singly linked message queue and a pooled message type. Messages come from
 * Message2.obtain, are linked into a MessageQueue at the front by push or at the back by addLast,
 * are read with poll, and go back to the shared pool through recycle, either directly or via
 * removeMessages.
 */
package unnamed;

import android.support.v7.util.ThreadUtil;

public class MessageThreadUtil<T> implements ThreadUtil<T> {

    @Override
    public MainThreadCallback<T> a(MainThreadCallback<T> callback) {
        return new MainThreadCallbackProxy(this, callback);
    }

    @Override
    public BackgroundCallback<T> a(BackgroundCallback<T> callback) {
        return new BackgroundCallbackProxy(this, callback);
    }

    /**
     * A chain starting at head; every method locks the queue object, so threads calling it at the
     * same time see a consistent chain.
     */
    static class MessageQueue {
        private Message2 head;

        /**
         * Returns the head and unlinks it, or null when the queue is empty.
         */
        synchronized Message2 poll() {
            if (head == null) {
                return null;
            }
            Message2 next = head;
            head = head.next;
            return next;
        }

        /**
         * Inserts at the front, so this message is polled before everything already queued.
         */
        synchronized void push(Message2 message) {
            message.next = head;
            head = message;
        }

        /**
         * Walks to the tail, so appending takes time proportional to the queue length.
         */
        synchronized void addLast(Message2 message) {
            if (head == null) {
                head = message;
                return;
            }
            Message2 last = head;
            while (last.next != null) {
                last = last.next;
            }

            last.next = message;
        }

        /**
         * Removes and recycles every message with the given what. For example, whats [1,2,1,1,3]
         * with what 1 leave [2,3]: the first loop strips leading matches, and the second keeps
         * curr in place after a removal so back-to-back matches are caught.
         */
        synchronized void removeMessages(int what) {
            while (head != null && head.what == what) {
                Message2 oldHead = head;
                head = head.next;
                oldHead.recycle();
            }
            if (head != null) {
                Message2 curr = head;
                Message2 next = curr.next;

                while (next != null) {
                    Message2 oldNext = next;
                    next = next.next;
                    if (oldNext.what == what) {
                        curr.next = next;
                        oldNext.recycle();
                    } else {
                        curr = oldNext;
                    }
                }
            }
        }
    }

    /**
     * Holds a code, five int arguments and one object; next links it into a MessageQueue or into
     * the free pool.
     */
    static class Message2 {
        public int what;
        public int arg1;
        public int arg2;
        public int arg3;
        public int arg4;
        public int arg5;
        public Object obj;
        private Message2 next;

        /**
         * Head of the shared free list, read and changed only under sPoolLock.
         */
        private static Message2 sPool;
        private static final Object sPoolLock = new Object();

        /**
         * Clears every field before pushing this message onto the pool, so a reused message
         * carries no old data; callers must not use it after recycling.
         */
        void recycle() {
            next = null;
            arg5 = 0;
            arg4 = 0;
            arg3 = 0;
            arg2 = 0;
            arg1 = 0;
            what = 0;
            obj = null;
            synchronized (sPoolLock) {
                if (sPool != null) {
                    next = sPool;
                }
                sPool = this;
            }
        }

        static Message2 obtain(int what, int arg1, int arg2) {
            return obtain(what, arg1, arg2, 0, 0, 0, null);
        }

        static Message2 obtain(int what, int arg1, Object data) {
            return obtain(what, arg1, 0, 0, 0, 0, data);
        }

        /**
         * Takes the pool head when there is one, otherwise allocates a new message, then
         * overwrites all fields under the same lock.
         */
        static Message2 obtain(int what, int arg1, int arg2, int arg3, int arg4, int arg5,
                Object data) {
            synchronized (sPoolLock) {
                Message2 m;
                if (sPool == null) {
                    m = new Message2();
                } else {
                    m = sPool;
                    sPool = sPool.next;
                    m.next = null;
                }
                m.what = what;
                m.arg1 = arg1;
                m.arg2 = arg2;
                m.arg3 = arg3;
                m.arg4 = arg4;
                m.arg5 = arg5;
                m.obj = data;
                return m;
            }
        }
    }
}
