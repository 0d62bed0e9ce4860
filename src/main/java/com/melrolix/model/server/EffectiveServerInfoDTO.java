/*
 * Wraps a server record with a flag that picks its backup entry, so callers get the active app
 * server address and display name without checking the flag.
 */
package com.melrolix.model.server;

import android.content.Context;

import com.melrolix.classroom.std.R;
import com.melrolix.model.ServerInfoDTO;

public class EffectiveServerInfoDTO {
	private ServerInfoDTO serverInfo;
	private boolean useBackup;
	
	public EffectiveServerInfoDTO(ServerInfoDTO serverInfo, boolean useBackup) {
		this.serverInfo = serverInfo;
		this.useBackup = useBackup;
	}
	
	public ServerInfoDTO getServerInfo() {
		return serverInfo;
	}
	public void setServerInfo(ServerInfoDTO serverInfo) {
		this.serverInfo = serverInfo;
	}
	public boolean isUseBackup() {
		return useBackup;
	}
	public void setUseBackup(boolean useBackup) {
		this.useBackup = useBackup;
	}
	
	public String getAppServer() {
		// serverInfo must be non-null here; the flag alone picks between the two addresses.
		return useBackup? serverInfo.getAppServer2(): serverInfo.getAppServer();
	}
	
	public String getName(Context ctx) {
		// With no context the plain name is returned even in backup mode; with one, backup mode
		// formats server_name_backup around the name.
		return ctx == null? serverInfo.getName(): (useBackup? ctx.getString(R.string.server_name_backup, serverInfo.getName()): serverInfo.getName());
	}
}
