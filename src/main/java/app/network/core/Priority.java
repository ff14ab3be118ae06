package app.network.core;

/**
 * Priority of a request, lowest first; PriorityExecutor runs a higher ordinal first.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
