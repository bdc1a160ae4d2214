/*
 * Holds the English message texts as a ListResourceBundle whose getContents rows pair each key
 * with a text carrying tags such as <player> and <gamemode> for the values filled in. It is the
 * reference set of keys: StartIT compares every other bundle's keys with this one, and expects an
 * unknown language code such as xx to print these texts.
 */
package de.bw2801.plugins.changegamemode.lang;

import java.util.ListResourceBundle;

public class English extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this once, on the first lookup, and keeps the pairs in its own map;
	 * a null key or value makes that first lookup throw NullPointerException.
	 */
	@Override
	protected Object[][] getContents() {
		// Tests match printed lines word for word against these texts.
		return new Object[][] {
				{ "modeSurvival", "Survival" },
				{ "modeCreative", "Creative" },
				{ "modeAdventure", "Adventure" },
				{ "changedGamemode", "<player>, your gamemode is now <gamemode>." },
				{ "changedOthersGamemode", "Changed the gamemode of <player> to <gamemode>." },
				{ "changedGamemodeByOther", "Your gamemode has been changed to <gamemode>." },
				{ "changedGamemodeAuto", "Your gamemode has been set to <gamemode> on login." },
				{ "changeAllGamemode", "Changing the gamemode of every player to <gamemode>." },
				{ "infoChangingDisabled", "These players' gamemodes can't be changed:" },
				{ "infoPlayer", "<player> is in <gamemode>." },
				{ "infoShowAll", "Players in <gamemode>:" },
				{ "infoAllPlayer", "Online players and their gamemodes:" },
				{ "errAlreadyInGamemode", "<player>, you are already in <gamemode>." },
				{ "errPlayerAlreadyInGamemode", "<player> is already in <gamemode>." },
				{ "errChangeGamemode", "The console can't change its own gamemode." },
				{ "errNoPlayer", "Player <player> is not online." },
				{ "errNotChangeable", "The gamemode of <player> can't be changed." },
				{ "errNoValue", "<number> is no gamemode value." },
				{ "permChangeGamemode", "You don't have permission to change your gamemode." },
				{ "permChangeOtherGamemode", "You don't have permission to change other players' gamemodes." },
				{ "permCheckGamemode", "You don't have permission to check gamemodes." },
				{ "useCmdChange", "Change a gamemode: <command>" },
				{ "useCmdCheck", "Check gamemodes: <command>" },
				{ "useCmdChangeAll", "Change every player's gamemode: <command>" },
				{ "useCmdHelp", "Type <command> for help." },
				{ "useCmdGM", "Change yourself or a player to <gamemode>: <command>" },
				{ "useCmdGMA", "Change every player to <gamemode>, with all as the target: <command>" },
		};
	}
}
