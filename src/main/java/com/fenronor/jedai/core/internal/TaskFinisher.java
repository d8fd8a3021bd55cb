/*
 * Runnable that removes one callback from the task that findTask locates for it in the owner's
 * set, then drops that task from the set when its count reaches zero.
 */
package com.fenronor.jedai.core.internal;

final class TaskFinisher implements Runnable {
    private static long longKey;
    private static char charKey = '\uc61c';
    private static int intKey;

    private BaseScheduler owner;
    private TaskScheduler.Callback event;

    TaskFinisher(BaseScheduler owner, TaskScheduler.Callback event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        BaseScheduler.logger.info(decodeText(677147627, "", '\u5efd', "", "\0\0\0\0").intern());
        TaskScheduler task = owner.findTask(event);
        // A callback that is in no task leaves both the task and the set unchanged.
        if (task == null) {
            BaseScheduler.logger.info(decodeText(-1671900373, "", '\u8a6a', "", "\0\0\0\0").intern());
            return;
        }

        long deadline = task.getDeadline();
        BaseScheduler.logger.info(decodeText(-819187161, "", '\0', "", "\0\0\0\0").intern(), deadline);
        // The callback is handed to submit before the count is read, so the zero check sees the
        // state after the handover.
        task.submit(event);

        // When getCount() is zero the task is reset and then removed from owner.tasks, so later
        // findTask, start, stop and release calls no longer reach it.
        if (task.getCount() == 0) {
            BaseScheduler.logger.info(decodeText(0, "", '\0', "", "\0\0\0\0").intern(), deadline);
            task.reset();
            owner.tasks.remove(task);
        }
    }

    // Stream cipher: the key blocks are mixed for every position and XOR-ed into the cipher text
    private static String decodeText(int mask, String cipherText, char xorKey, String textKey, String stateKey) {
        char[] keyChars = stateKey.toCharArray();
        char[] textChars = textKey.toCharArray();
        char[] cipherChars = cipherText.toCharArray();
        // Works on clones, so the argument arrays are left unchanged by the writes below.
        char[] textCharsCopy = textChars.clone();
        char[] keyCharsCopy = keyChars.clone();
        textCharsCopy[0] = (char) (xorKey ^ textCharsCopy[0]);
        keyCharsCopy[2] += (char) mask;

        int len = cipherChars.length;
        char[] out = new char[len];
        for (int i = 0; i < len; i++) {
            CipherHelper.mixBlock(textCharsCopy, keyCharsCopy, i);
            out[i] = (char) (cipherChars[i] ^ textCharsCopy[(i + 3) % 4] ^ longKey ^ intKey ^ charKey);
        }

        return new String(out);
    }
}
