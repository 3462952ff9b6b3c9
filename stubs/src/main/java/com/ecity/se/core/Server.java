package com.ecity.se.core;

/**
 * Stand-in for the service-engine host's server: it knows its home folder and gives its logger.
 */
public class Server {

	private final String home;
	private final Logger logger = new Logger();

	public Server(String home) {
		this.home = home;
	}

	public Logger getLogger() {
		return logger;
	}

	public String getHome() {
		return home;
	}
}
