package com.solvonia.ke.microloans.loans.menu;

import io.reactivex.functions.Consumer;

// Subscribes to a Boolean stream without reacting to its values.
final class BooleanIgnoringConsumer<T> implements Consumer<Boolean> {
    /**
     * One shared instance is enough because accept keeps no state and drops every value.
     */
    public static final BooleanIgnoringConsumer INSTANCE = new BooleanIgnoringConsumer<>();
    
    @Override
    public final void accept(Boolean value) {
    }
    
    BooleanIgnoringConsumer() {
        super();
    }
}
