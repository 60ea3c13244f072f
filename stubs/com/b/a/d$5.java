package com.b.a;

/** Stand-in for the analytics agent's profile sign-off task; there is no profile to drop. */
public class d$5 implements Runnable {

    public d$5(d agent) {
    }

    @Override
    public void run() {
    }
}
