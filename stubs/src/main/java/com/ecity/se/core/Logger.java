package com.ecity.se.core;

/**
 * Stand-in for the service-engine host's logger, writing to java.util.logging.
 */
public class Logger {

	private final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("com.ecity.se");

	public void info(String message) {
		logger.info(message);
	}
}
