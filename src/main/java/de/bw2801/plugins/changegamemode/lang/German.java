/*
 * Gives the German message texts as a ListResourceBundle, pairing each key of getContents with a
 * text whose tags in angle brackets take the player name, mode name, command or number, as the
 * tests show with Bob, Creative, /gm help and 9. StartIT expects the language setting de to print
 * Hilfe gibt /gm help. for useCmdHelp.
 */
package de.bw2801.plugins.changegamemode.lang;

import java.util.ListResourceBundle;

/**
 * Its keys must match English's exactly, or everyBundleHoldsEveryKey fails naming this class.
 */
public class German extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		// The umlauts survive only if javac reads this file in the encoding it was saved in, and
		// all in useCmdGMA stays the literal typed target word.
		return new Object[][] {
				{ "modeSurvival", "Überleben" },
				{ "modeCreative", "Kreativ" },
				{ "modeAdventure", "Abenteuer" },
				{ "changedGamemode", "<player>, dein Spielmodus ist jetzt <gamemode>." },
				{ "changedOthersGamemode", "Der Spielmodus von <player> ist jetzt <gamemode>." },
				{ "changedGamemodeByOther", "Dein Spielmodus wurde auf <gamemode> gesetzt." },
				{ "changedGamemodeAuto", "Dein Spielmodus wurde beim Betreten auf <gamemode> gesetzt." },
				{ "changeAllGamemode", "Der Spielmodus aller Spieler wird auf <gamemode> gesetzt." },
				{ "infoChangingDisabled", "Der Spielmodus dieser Spieler kann nicht geändert werden:" },
				{ "infoPlayer", "<player> ist im Spielmodus <gamemode>." },
				{ "infoShowAll", "Spieler im Spielmodus <gamemode>:" },
				{ "infoAllPlayer", "Spieler online und ihr Spielmodus:" },
				{ "errAlreadyInGamemode", "<player>, du bist schon im Spielmodus <gamemode>." },
				{ "errPlayerAlreadyInGamemode", "<player> ist schon im Spielmodus <gamemode>." },
				{ "errChangeGamemode", "Die Konsole kann ihren eigenen Spielmodus nicht ändern." },
				{ "errNoPlayer", "Der Spieler <player> ist nicht online." },
				{ "errNotChangeable", "Der Spielmodus von <player> kann nicht geändert werden." },
				{ "errNoValue", "<number> ist kein Wert eines Spielmodus." },
				{ "permChangeGamemode", "Du darfst deinen Spielmodus nicht ändern." },
				{ "permChangeOtherGamemode", "Du darfst den Spielmodus anderer Spieler nicht ändern." },
				{ "permCheckGamemode", "Du darfst Spielmodi nicht abfragen." },
				{ "useCmdChange", "Spielmodus ändern: <command>" },
				{ "useCmdCheck", "Spielmodi abfragen: <command>" },
				{ "useCmdChangeAll", "Spielmodus aller Spieler ändern: <command>" },
				{ "useCmdHelp", "Hilfe gibt <command>." },
				{ "useCmdGM", "Dich oder einen Spieler in <gamemode> setzen: <command>" },
				{ "useCmdGMA", "Alle Spieler in <gamemode> setzen, mit all als Ziel: <command>" },
		};
	}
}
