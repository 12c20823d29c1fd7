package app.core.base.util.usage.service;

/** Keeps the amounts spent: record adds one, remaining answers the amount used this month. */
public interface UsageService {
    void record(int amount);

    int remaining();
}
