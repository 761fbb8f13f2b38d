// Stand-in for Bukkit's ChatColor: the codes the plugin uses, printed after the section sign.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	AQUA('b'), DARK_AQUA('3'), RED('c'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
