// Replacement for the outside HTTP library cn.wandersnail.http (not served), written from the app's callers.
package cn.wandersnail.http;

/**
 * Base of a task's information: its state.
 */
public class TaskInfo {
    public enum State {
        IDLE, START, ONGOING, COMPLETED, CANCEL, ERROR
    }

    protected volatile State state = State.IDLE;

    public State getState() {
        return state;
    }
}
