/*
 * Holds the Dutch texts of the plugin's messages as a ListResourceBundle, one key-to-text pair per
 * row returned by getContents. The tags in angle brackets stay untranslated so the same values can
 * be put into every language, and StartIT expects the language setting nl to print these texts, as
 * with Hulp geeft /gm help.
 */
package de.bw2801.plugins.changegamemode.lang;

import java.util.ListResourceBundle;

/**
 * Every key here must also appear in English, French and German, since everyBundleHoldsEveryKey in
 * StartIT compares the key sets.
 */
public class Dutch extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		// The word all in useCmdGMA stays English because it is the target word typed after gms,
		// gmc or gma, as CommandsIT does with gms all.
		return new Object[][] {
				{ "modeSurvival", "Overleven" },
				{ "modeCreative", "Creatief" },
				{ "modeAdventure", "Avontuur" },
				{ "changedGamemode", "<player>, je spelmodus is nu <gamemode>." },
				{ "changedOthersGamemode", "De spelmodus van <player> is nu <gamemode>." },
				{ "changedGamemodeByOther", "Je spelmodus is op <gamemode> gezet." },
				{ "changedGamemodeAuto", "Je spelmodus is bij het inloggen op <gamemode> gezet." },
				{ "changeAllGamemode", "De spelmodus van alle spelers wordt op <gamemode> gezet." },
				{ "infoChangingDisabled", "De spelmodus van deze spelers kan niet worden veranderd:" },
				{ "infoPlayer", "<player> is in spelmodus <gamemode>." },
				{ "infoShowAll", "Spelers in spelmodus <gamemode>:" },
				{ "infoAllPlayer", "Spelers online en hun spelmodus:" },
				{ "errAlreadyInGamemode", "<player>, je bent al in spelmodus <gamemode>." },
				{ "errPlayerAlreadyInGamemode", "<player> is al in spelmodus <gamemode>." },
				{ "errChangeGamemode", "De console kan zijn eigen spelmodus niet veranderen." },
				{ "errNoPlayer", "Speler <player> is niet online." },
				{ "errNotChangeable", "De spelmodus van <player> kan niet worden veranderd." },
				{ "errNoValue", "<number> is geen waarde van een spelmodus." },
				{ "permChangeGamemode", "Je mag je spelmodus niet veranderen." },
				{ "permChangeOtherGamemode", "Je mag de spelmodus van andere spelers niet veranderen." },
				{ "permCheckGamemode", "Je mag spelmodi niet opvragen." },
				{ "useCmdChange", "Een spelmodus veranderen: <command>" },
				{ "useCmdCheck", "Spelmodi opvragen: <command>" },
				{ "useCmdChangeAll", "De spelmodus van alle spelers veranderen: <command>" },
				{ "useCmdHelp", "Hulp geeft <command>." },
				{ "useCmdGM", "Jezelf of een speler in <gamemode> zetten: <command>" },
				{ "useCmdGMA", "Alle spelers in <gamemode> zetten, met all als doel: <command>" },
		};
	}
}
