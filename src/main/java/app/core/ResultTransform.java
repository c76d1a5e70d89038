package app.core;

/** A receiver of a call's result that hands it on (ResultFuture). */
public abstract class ResultTransform<R extends StatusResult> {
}
