/*
 * Hosts a HerochatView and drives it from PriledexChatViewModel, which is resolved for this
 * activity through ViewModelInitializer. onCreate sets the layout, registers observers and only
 * then calls initialize. Each setup-data value is turned into an authentication and a
 * configuration for the chat view. When the view invokes its callback, it receives the name, email
 * and token, and the view model is told the chat is ready. Active-state and device-token values
 * are forwarded to the view, pause and resume are forwarded to the view model, and view lookups go
 * through a per-activity cache.
 */
package com.solvonia.chat.old;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.solvonia.chat.LayoutIds;
import com.solvonia.chat.ViewIds;
import com.solvonia.chat.PriledexChatViewModel;

import io.calbevio.herochat.HerochatView;

import java.util.HashMap;

import p0.b0;
import p0.i;
import p0.k0.c.l;
import p0.k0.d.m;
import p0.k_2;
import p0.n;
import p0.p;
import p0.r_2;
import p0.x;

public final class OldChatActivity extends AppCompatActivity {

    /**
     * Shared instance through which callers build the launch intent or start this activity without
     * holding an instance of it.
     */
    public static final Companion Companion = new Companion();

    // region Lifecycle

    @Override
    protected void onCreate(
        Bundle savedInstanceState
    ) {
        super.onCreate( savedInstanceState );
        setContentView( LayoutIds.activity_old_chat );
        setupView();
        observeViewModel();
        // Runs after observeViewModel, so whatever initialize publishes finds the observers
        // already attached.
        getViewModel().initialize();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getViewModel().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getViewModel().onResume();
    }

    // region Priledex Chat Setup

    private void setupAndShowPriledexChat(
        PriledexChatViewModel.PriledexChatSetupData setupData
    ) {
        // Assigned exactly once in each branch below, which the final modifier enforces.
        final r_2 authenticationResult;
        final PriledexChatViewModel.PriledexChatUser user = setupData.getUser();
        // A guest user authenticates with its own token, while an agent user authenticates with
        // its id and the setup data's token.
        if ( user instanceof PriledexChatViewModel.PriledexChatUser.PriledexChatGuestUser ) {
            authenticationResult =
                x.a( new io.calbevio.herochat.a.b(), ( (PriledexChatViewModel.PriledexChatUser.PriledexChatGuestUser) user ).getToken() );
        }
        else if ( user instanceof PriledexChatViewModel.PriledexChatUser.PriledexChatAgentUser ) {
            authenticationResult =
                x.a( new io.calbevio.herochat.a.a_2( ( (PriledexChatViewModel.PriledexChatUser.PriledexChatAgentUser) user ).getId() ), setupData.getToken() );
        }
        else {
            // Any other user subtype stops setup here, and the chat view is never configured.
            throw new p();
        }

        // The first component of the result is cast to the authentication and the second to the
        // token string.
        final io.calbevio.herochat.a authentication = (io.calbevio.herochat.a) authenticationResult.a();
        final String token = (String) authenticationResult.b();

        // The same token fills both of the first two arguments, followed by the instance id, the
        // literal "START" and the authentication.
        final io.calbevio.herochat.b configuration = new io.calbevio.herochat.b(
            token,
            token,
            setupData.getInstanceId(),
            "START",
            authentication
        );

        // Runs once the chat view has been set up with the configuration
        class ShowChatAction extends m implements p0.k0.c.a {
            ShowChatAction() {
                super( 0 );
            }

            @Override
            public Object invoke() {
                showChat();
                return b0.a;
            }

            /**
             * Uses setupData.getToken() rather than the token derived above, so for a guest user
             * the view can receive a token different from the one in its configuration.
             */
            void showChat() {
                ( (HerochatView) _$_findCachedViewById( ViewIds.heroChatView ) ).a(
                    setupData.getName(),
                    setupData.getEmail(),
                    setupData.getToken()
                );
                // Called only after the view has received the user details, so the view model
                // learns of readiness last.
                getViewModel().onChatReady();
            }

        };

        ( (HerochatView) _$_findCachedViewById( ViewIds.heroChatView ) ).a(
            configuration,
            new ShowChatAction()
        );
    }

    // endregion

    // region View Setup

    private void setupView() {
    }

    // endregion

    // region Companion

    public static final class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            return new Intent( context, OldChatActivity.class );
        }

        public final void start(Context context) {
            context.startActivity( createIntent( context ) );
        }
    }

    // endregion

    // region View Model

    private final i viewModel$delegate = k_2.a( n.NONE, new ViewModelInitializer( this, null, null ) );

    /**
     * Reads the value held by the delegate field, which is built from a ViewModelInitializer for
     * this activity with no qualifier and no parameters.
     */
    private final PriledexChatViewModel getViewModel() {
        i delegate = this.viewModel$delegate;
        return (PriledexChatViewModel) delegate.getValue();
    }

    private final void observeViewModel() {
        LiveData setupDataLiveData = this.getViewModel().getSetupData();

        // Wraps setupAndShowPriledexChat as a one-argument function for the observer adapter. The
        // value it returns carries no result.
        class SetupAndShowFunction extends p0.k0.d.k_2 implements l {

            SetupAndShowFunction( OldChatActivity p1) {
                // The name and JVM signature string must match setupAndShowPriledexChat exactly,
                // since they describe the wrapped method.
                super(1, p1, OldChatActivity.class, "setupAndShowPriledexChat",
                    "setupAndShowPriledexChat(Lcom/solvonia/chat/PriledexChatViewModel$PriledexChatSetupData;)V", 0 );
            }

            public void invoke(PriledexChatViewModel.PriledexChatSetupData p1) {
                ( (OldChatActivity) this.receiver ).setupAndShowPriledexChat( p1 );
            }

            @Override
            public Object invoke(Object p1) {
                // Casts the untyped argument before delegating, so a value of another type fails
                // here with ClassCastException.
                this.invoke( (PriledexChatViewModel.PriledexChatSetupData) p1 );
                return b0.a;

            }
        };

        l setupAndShow = new SetupAndShowFunction( this );

        LiveDataObserverAdapter setupDataObserver = new LiveDataObserverAdapter( setupAndShow );

        // Bound to this activity's lifecycle, so LiveData delivers values only while it is at
        // least started and drops the observer once it is destroyed.
        setupDataLiveData.observe( this, setupDataObserver );

        class MarkChatVisibleState implements Observer<Boolean> {
            @Override
            public final void onChanged(Boolean it) {
                // true calls the view's a() and false calls its b(); both branches skip the call
                // when the cached lookup found no view.
                if ( it ) {
                    HerochatView view = ( (HerochatView) _$_findCachedViewById( ViewIds.heroChatView ) );
                    if ( view != null ) {
                        view.a();
                    }
                }
                else {
                    HerochatView view = ( (HerochatView) _$_findCachedViewById( ViewIds.heroChatView ) );
                    if ( view != null ) {
                        view.b();
                    }
                }
            }
        };

        this.getViewModel().getChatActiveState().observe( this, new MarkChatVisibleState() );

        class SetFcmDeviceToken implements Observer<String> {
            @Override
            public final void onChanged(String it) {

                HerochatView view = ( (HerochatView) _$_findCachedViewById( ViewIds.heroChatView ) );
                if ( view != null ) {
                    // Each new token is passed straight to the view, with nothing done when the
                    // view is absent.
                    view.setFcmDeviceToken( it );
                }
            }
        };

        this.getViewModel().getFcmDeviceToken().observe( this, new SetFcmDeviceToken() );
    }

    // endregion

    // region View Cache

    public View _$_findCachedViewById(int id) {
        // The map is created on the first lookup rather than at construction.
        if ( this.viewCache == null ) {
            this.viewCache = new HashMap();
        }

        View view = (android.view.View) this.viewCache
            .get( id );

        // A null result from findViewById is stored too, but it reads back as null, so the lookup
        // is retried on the next call for that id.
        if ( view == null ) {
            view = findViewById( id );
            this.viewCache
                .put( id, view );
        }

        return view;
    }

    /**
     * Maps each view id, boxed as a key, to the view found for it.
     */
    private HashMap viewCache;

    // endregion
}
