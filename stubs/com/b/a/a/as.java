package com.b.a.a;

/** Stand-in for the analytics agent's work queue: it runs the task at once. */
public class as {

    public static void a(Runnable task) {
        task.run();
    }
}
