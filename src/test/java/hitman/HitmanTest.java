/*
 * Each test builds a server over a temporary folder, enables the plug-in, then checks three
 * things: the text printed for the console lines it runs, what players hold in hand, and what
 * players.yml holds on disk. Before every test, alice holds 3 DIAMOND while bob and carol hold
 * nothing, and the bounty tests build on that.
 */
package hitman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Enables the plug-in from plugin.yml as the stand-in server does, and drives it with console lines.
public class HitmanTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		// Messages carry § colour codes, so output is written and later read back as UTF-8.
		// Autoflush makes each line appear in the buffer at once.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		enable();
		run("join alice", "join bob", "join carol", "give alice DIAMOND 3");
	}

	@After
	public void stop() {
		System.setOut(stdout);
	}

	private void enable() throws Exception {
		// A new server starts with no players. Calling enable again mid-test therefore acts as a
		// restart over the same data folder.
		server = new Server();
		server.load(getClass().getClassLoader(), folder.getRoot());
	}

	private String run(String... lines) throws Exception {
		// Clearing first makes the returned text cover only the lines passed in this call.
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}

	private FileConfiguration saved() {
		// Reads the file from disk rather than the plug-in's memory, so assertions see only what
		// was actually saved. The folder name comes from the name in plugin.yml.
		return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "Hitman/players.yml"));
	}

	private String bobsBounty() {
		// The UUID is derived from the name, so this key stays the same across a restart.
		return "Players." + Bukkit.getPlayer("bob").getUniqueId();
	}

	private void assertHolds(String player, String stack) {
		ItemStack hand = Bukkit.getPlayer(player).getInventory().getItemInMainHand();
		// Compares the printed form, for example "3 DIAMOND" or "1 STICK Wand". An empty hand
		// prints as "0 AIR".
		assertEquals(stack, hand.toString());
	}

	private void assertNoBounty() {
		assertEquals(null, saved().get(bobsBounty()));
		// getStringList gives an empty list when the path is missing, so this passes whether the
		// List entry was removed or emptied.
		assertEquals(List.of(), saved().getStringList("List"));
	}

	@Test
	public void enableCreatesPlayersYmlFromDefaults() {
		// An empty list prints as "[]", the same text the list command tests for.
		assertEquals("[]", saved().getString("List"));
	}

	@Test
	public void helpShowsHelpPage() throws Exception {
		assertTrue(run("alice /hitman help").startsWith("[alice] Help Page"));
	}

	@Test
	public void listIsEmptyThenShowsEntries() throws Exception {
		assertTrue(run("alice /hitman list").contains("No active murders"));
		run("alice /hitman bob");
		// "1.- &6" turns into "1.- §6", followed by the same "<name> <msg>" entry that the set
		// command stored.
		assertTrue(run("carol /hitman list").contains("[carol] 1.- §6bob §f§oReward: §a§l3§fx§d§oDIAMOND"));
	}

	@Test
	public void setTakesHeldItemAndSavesBounty() throws Exception {
		run("alice /hitman bob");
		assertHolds("alice", "0 AIR");
		FileConfiguration saved = saved();
		assertEquals("alice", saved.get(bobsBounty() + ".sender"));
		assertEquals("bob", saved.get(bobsBounty() + ".target"));
		assertEquals("DIAMOND", saved.get(bobsBounty() + ".reward"));
		assertEquals(3, saved.get(bobsBounty() + ".amount"));
		assertEquals(List.of("bob §f§oReward: §a§l3§fx§d§oDIAMOND"), saved.getStringList("List"));
	}

	@Test
	public void forgiveBySetterGivesItemBack() throws Exception {
		run("alice /hitman bob", "alice /hitman forgive bob");
		assertHolds("alice", "3 DIAMOND");
		assertNoBounty();
		// A custom name survives only if forgive hands back the stored item rather than a new
		// stack built from type and amount.
		run("give bob STICK 1 Wand", "bob /hitman carol", "bob /hitman forgive carol");
		assertHolds("bob", "1 STICK Wand");
	}

	@Test
	public void killByPlayerPaysKiller() throws Exception {
		run("alice /hitman bob", "kill bob carol");
		assertHolds("carol", "3 DIAMOND");
		assertNoBounty();
		// Bob's display name is changed before the second bounty, so the payout is shown not to
		// rely on it.
		run("nick bob Bobby", "give alice STICK 1 Wand", "alice /hitman bob", "kill bob alice");
		assertHolds("alice", "1 STICK Wand");
	}

	@Test
	public void consoleIsRefused() throws Exception {
		assertEquals("[console] §3[Hitman] §f§bYou cant do this here\n", run("console /hitman bob"));
	}

	@Test
	public void noArgumentsShowsUsage() throws Exception {
		assertTrue(run("alice /hitman").startsWith("[alice] /hitman <player>\n/hitman list\n"));
	}

	@Test
	public void bountySavedBeforeRestartIsPaidAfter() throws Exception {
		run("alice /hitman bob");
		// players.yml stays on disk, but the new server knows no players, so they must join again.
		enable();
		run("join bob", "join carol", "kill bob carol");
		assertHolds("carol", "3 DIAMOND");
	}

	@Test
	public void setIsRefusedAndHeldItemStays() throws Exception {
		assertTrue(run("alice /hitman dave").contains("dave §ehas to be online"));
		assertTrue(run("alice /hitman alice").contains("You cant do this to yourself"));
		assertHolds("alice", "3 DIAMOND");
		assertTrue(run("bob /hitman carol").contains("Make sure you have something in your hand!"));
		run("alice /hitman bob", "give carol STICK 1");
		// The duplicate check runs before the hand is cleared, so carol keeps her stick.
		assertTrue(run("carol /hitman bob").contains("Someone have already set a reward"));
		assertHolds("carol", "1 STICK");
		assertEquals("alice", saved().get(bobsBounty() + ".sender"));
	}

	@Test
	public void forgiveIsRefusedAndBountyStays() throws Exception {
		assertTrue(run("alice /hitman forgive bob").contains("You have to call"));
		run("alice /hitman bob");
		assertTrue(run("bob /hitman forgive bob").contains("You cant do this"));
		assertTrue(run("carol /hitman forgive bob").contains("Only the player who set this reward can forgive it"));
		assertHolds("carol", "0 AIR");
		assertEquals("alice", saved().get(bobsBounty() + ".sender"));
	}

	@Test
	public void deathWithoutKillerPaysNothing() throws Exception {
		run("alice /hitman bob");
		// A death with no killer prints nothing and leaves the bounty in place.
		assertEquals("", run("kill bob"));
		assertEquals("alice", saved().get(bobsBounty() + ".sender"));
	}
}
