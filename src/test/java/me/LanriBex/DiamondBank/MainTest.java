/*
 * Drives the plugin end to end through the stub server: each test types command lines such as
 * "alice db deposit 5" and compares the chat lines they produce, joined by newlines. Before each
 * test the static balances are cleared, a server is built over a fresh temporary folder, and alice
 * is made operator. Alice therefore holds every permission, while bob and any other named player
 * hold none.
 */
package me.LanriBex.DiamondBank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
	@TempDir
	File dir;
	Server server;

	@BeforeEach
	void start() throws Exception {
		Utils.diamonds.clear();
		server = new Server(dir);
		server.run("op alice");
	}

	String run(String... lines) {
		// Clearing first makes the result hold only the output of these lines, not that of setup
		// or of earlier calls.
		server.messages.clear();
		for(String line : lines) {
			server.run(line);
		}
		return String.join("\n", server.messages);
	}

	void expect(String messages, String... lines) {
		assertEquals(messages, run(lines));
	}

	@Test
	void firstStartWritesData() {
		assertTrue(new File(dir, "plugins/DiamondBank/data.yml").isFile());
	}

	@Test
	void balance() {
		expect("[alice] §bYou have §30 §bdiamonds.", "alice db");
		expect("[console] You need to be a player to run this command!", "console db");
		expect("[bob] §cYou do not have permission!", "bob db");
	}

	@Test
	void help() {
		String help = run("alice db help");
		assertTrue(help.contains("> diamondbank.view.others") && help.contains("> /db deposit <amount>"));
		expect("[bob] §cYou do not have permission to run this command!", "bob db help");
	}

	@Test
	void view() {
		run("give alice 5", "alice db deposit 5");
		expect("[console] §3alice §bhas §35 §bdiamonds.", "console db view alice");
		expect("[alice] §cPlayer not found!", "alice db view bob");
	}

	@Test
	void deposit() {
		run("give alice 70", "give alice 5 stone");
		server.getPlayerExact("alice").getInventory().setItemInOffHand(new ItemStack(Material.DIAMOND));
		// Alice holds 71 diamonds: 64 and 6 in storage plus 1 in the offhand. The test expects 71
		// to be refused, so the offhand diamond must not count.
		expect("[alice] §cNot enough diamonds!", "alice db deposit 71");
		expect("[alice] §cInvalid amount!", "alice db deposit -1");
		expect("[alice] §bDeposited §368 §bdiamonds.", "alice db deposit 68");
		// Depositing 68 empties the 64 stack and leaves 2 of the 6. The stone and the offhand
		// diamond stay where they were.
		expect("[alice] inventory: 2 DIAMOND 5 STONE 1 DIAMOND\n[alice] §bYou have §368 §bdiamonds.", "inv alice", "alice db");
	}

	@Test
	void withdraw() {
		run("give alice 10", "alice db deposit 10");
		expect("[alice] §cYou do not have enought diamonds!", "alice db withdraw 11");
		expect("[alice] §bWithdrew §34 §bdiamonds.", "alice db withdraw 4");
		expect("[alice] inventory: 4 DIAMOND\n[alice] §bYou have §36 §bdiamonds.", "inv alice", "alice db");
		run("give alice 2298");
		// After the gift the 36 slots hold 2302 of a possible 2304, so only 2 of the 6 fit back
		// and the balance drops to 4 rather than 0.
		expect("[alice] §bWithdrew §32 §bdiamonds.\n[alice] §bYou have §34 §bdiamonds.", "alice db withdraw 6", "alice db");
	}

	@Test
	void incorrectUsage() {
		// With one unknown argument the plugin sends its own message and also returns false, so
		// the plugin.yml usage line follows. With two arguments only the plugin's message appears.
		expect("[alice] §cIncorrect usage! Try /db help for commands\n[alice] Try /db help", "alice db foo");
		expect("[alice] §cIncorrect usage! Try /db help for commands", "alice db foo bar");
	}

	@Test
	void balancesSurviveRestart() throws Exception {
		run("give alice 7", "alice db deposit 7");
		server.stop();
		// Calling start again builds a new server over the same folder. Because it also clears
		// Utils.diamonds, the 7 can only come back from the saved data file.
		start();
		expect("[alice] §bYou have §37 §bdiamonds.", "alice db");
	}

	@Test
	void removeDiamondsWithoutBalanceGoesNegative() {
		// There is no balance check here: starting from 0, removing 5 leaves -5.
		Utils.removeDiamonds(server.getPlayerExact("alice"), 5);
		assertEquals(-5, Utils.getDiamonds(server.getPlayerExact("alice")));
	}
}
