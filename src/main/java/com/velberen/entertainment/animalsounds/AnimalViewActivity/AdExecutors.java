/*
 * A shared cached pool that reuses idle threads and adds new ones when all are busy.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AdExecutors {
    public static final Executor DEFAULT = Executors.newCachedThreadPool();
}
