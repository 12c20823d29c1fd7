/*
 * Checks what AgentManager exposes for the agent configured from the app's assets (id 1), against
 * an id with no agent (2). It covers login state and results, login callbacks, share, invite,
 * mini-program launch, logout, WeChat app-id callbacks and page launching. Calls are checked
 * through SignInAgent's log lines after the main looper is idled.
 */
package com.torletor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zcc.agent.SignInAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.track.service.StubHost;
import celb.LifecycleServicesTest;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {

    @Test
    public void theAssetConfigsAgentSignsInSharesInvitesAndOpensPages() {
        Application app = RuntimeEnvironment.getApplication();
        AgentManager manager = AgentManager.getInstance();
        // Agent 1 is set up at app start and not logged in. Id 2 has no agent, so its login result
        // is null.
        assertTrue(manager.isInited(1));
        assertFalse(manager.isLogined(1));
        assertFalse(manager.isInited(2));
        assertEquals(Map.of("logined", "0"), manager.getLoginResult(1));
        assertEquals(Map.of("logined", "0"), manager.getUserInfo(1));
        assertNull(manager.getLoginResult(2));
        assertEquals(Boolean.FALSE, manager.inviteEnable(new HashMap<>(Map.of("s30", "1"))));

        List<String> answers = new ArrayList<>();
        manager.login(1);
        manager.login(1, 2);
        // The callback for agent 1 receives an entry named after the agent's tag. The callback for
        // id 2 receives null and logs nothing.
        manager.login(1, entry -> answers.add(entry.getName()));
        manager.login(2, entry -> answers.add(String.valueOf(entry)));
        // updateUserInfo adds no log line.
        manager.updateUserInfo(1, 18);
        manager.share(new HashMap<>(Map.of("s193", "1")));
        manager.invite(new HashMap<>(Map.of("s118", "1")));
        manager.launchMiniProgram(1, "mini", "/home");
        manager.logout(1);
        // The mini-program line comes first although it is called after the logins. The other
        // calls reach the agent only once the looper runs here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("mini program mini /home", "login", "login 2", "login", "share {s193=1}", "invite {s118=1}",
                "logout"), LifecycleServicesTest.logged(SignInAgent.TAG));
        assertEquals(List.of(SignInAgent.TAG, "null"), answers);

        List<String> appIds = new ArrayList<>();
        // A callback registered before the app id is set is called when it is set. One registered
        // afterwards gets the current id at once.
        manager.registerWxConfigCallback(appIds::add);
        manager.setWxAppid("wx1");
        manager.registerWxConfigCallback(appIds::add);
        assertEquals(List.of("wx1", "wx1"), appIds);

        // without the app named by s143 the page opens in the browser
        manager.launchPage(3, "id", "page");
        // Launch type 3 starts an activity with action s243, and the data string is s236 joined to
        // the page.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("s243", opened.getAction());
        assertEquals("s236page", opened.getDataString());
    }
}
