/*
 * ServiceCore connects the form service to the host server. When the server is injected, it takes
 * the server's logger, reads the "form" properties from appConfig.json in the server home, and
 * builds one ConnectionProperty from them. It then requests a workspace once, as a startup check.
 * getWorkspace asks WorkspaceFactory for a workspace built from that same connection property, so
 * it depends on setServer having run first. The description methods return fixed text unless
 * mainGroup holds a "Name" entry.
 */
package com.caldenor.service.form.common;

import com.ecity.datasource.ConnectionProperty;
import com.ecity.datasource.IWorkspace;
import com.ecity.datasource.WorkspaceFactory;
import com.ecity.define.common.DB_INFO;
import com.ecity.exception.EcityException;
import com.ecity.se.core.ConfigGroup;
import com.ecity.se.core.IService;
import com.ecity.se.core.Logger;
import com.ecity.se.core.Server;
import com.caldenor.cole.flower.common.config.AppConfig;

import java.util.Collection;
import java.util.Properties;

import javax.servlet.ServletContext;

public class ServiceCore implements IService {

	private ConfigGroup mainGroup = null;
	private Server SEServer;
	public String mapResultPath;
	public String mapUrl;
	private ConnectionProperty conn = null;
	private ServletContext context = null;
	public Logger logger = null;

	@Override
	public Server getServer() {
		return this.SEServer;
	}

	@Override
	public void setServer(Server server) {
		this.SEServer = server;
		// The logger has to be set before loadWorkspaceConf, because that method logs the URL.
		this.logger = getServer().getLogger();
		loadWorkspaceConf(server.getHome() + "/appConfig.json");

	}

	/**
	 * 加载工作区配置文件并读取配置
	 */
	private void loadWorkspaceConf(String confPath) {
		// 加载配置文件
		Properties defaultProps = AppConfig.init(confPath).getApplicationProperties("form");

		String dbType = defaultProps.getProperty("type");
		String dbUrl = defaultProps.getProperty("wsUrl");
		String name = defaultProps.getProperty("username");
		String psw = defaultProps.getProperty("password");
		Integer minIdle = (Integer) defaultProps.get("minIdle");
		Integer maxIdle = (Integer) defaultProps.get("maxIdle");
		// A missing minIdle or maxIdle becomes 1; for example, setting only maxIdle=5 gives a
		// minimum of 1 and a maximum of 5.
		int minnum = (minIdle == null) ? 1 : minIdle;
		int maxnum = (maxIdle == null) ? 1 : maxIdle;

		// The type property is required here, and "mssql" in any letter case is passed on as
		// "sql".
		if (dbType.equalsIgnoreCase("mssql")) {
			dbType = "sql";
		}
		logger.info(dbUrl);
		conn = new ConnectionProperty();
		conn.connectionmode = "gdb";
		conn.dbInfo = new DB_INFO(dbType, dbUrl, name, psw, minnum, maxnum);
		try {
			// A failure here is only printed, so setServer still returns normally.
			getWorkspace();
		} catch (EcityException e) {
			e.printStackTrace();
		}
	}

	public IWorkspace getWorkspace() throws EcityException {
		// conn stays null until setServer has loaded the configuration.
		return WorkspaceFactory.getWorkspace(conn);
	}

	@Override
	public void setServletContext(ServletContext context) {
		this.context = context;
	}

	@Override
	public Collection<ConfigGroup> getConfigGroup() {
		return null;
	}

	@Override
	public String getServiceName() {
		return "XXXServer(服务描述)";
	}

	@Override
	public String getServiceDescription() {
		if (mainGroup != null) {
			if (mainGroup.getAt("Name") != null) {
				return mainGroup.getAt("Name").description;
			}
		}
		return "XXXServer(服务描述)";
	}

	@Override
	public String getServiceBrief() {
		if (mainGroup != null) {
			if (mainGroup.getAt("Name") != null) {
				return mainGroup.getAt("Name").value;
			}
		}
		return "XXXServer";
	}

	@Override
	public void clear() {

	}
}
