package app.core.ad.manager;

public interface ConfigReporter extends AdCallback {}
