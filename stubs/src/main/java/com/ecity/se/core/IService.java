package com.ecity.se.core;

import java.util.Collection;

import javax.servlet.ServletContext;

/**
 * Stand-in for the service-engine host's plug-in interface: the host hands a plug-in its server
 * and servlet context, then reads its name and descriptions.
 */
public interface IService {

	Server getServer();

	void setServer(Server server);

	void setServletContext(ServletContext context);

	Collection<ConfigGroup> getConfigGroup();

	String getServiceName();

	String getServiceDescription();

	String getServiceBrief();

	void clear();
}
