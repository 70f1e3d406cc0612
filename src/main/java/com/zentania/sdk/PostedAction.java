package com.zentania.sdk;

// an action run on the handler once an animation ends
abstract class PostedAction implements Runnable {
    private final ZentaniaHandler handler;

    PostedAction(ZentaniaHandler handler) {
        this.handler = handler;
    }

    abstract void execute();

    void post() {
        if (handler != null) {
            handler.post(this);
        }
    }

    @Override
    public void run() {
        execute();
    }
}
