package app.coroutines;

import app.util.Continuation;

public interface Resumable<T> extends Continuation<T> {
}
