package d.c.a;

import android.content.Context;

import app.security.ProviderImpl;

import d.c.a.n.h_2;
import d.c.a.n.l_2;
import d.c.a.n.m_2;

public final class a implements l_2.b_2 {
    @Override
    public i_2 a(
            c_2 androidContext, h_2 owner, m_2 config, Context context) {
        // Creates a new ProviderImpl on every call from the given arguments.
        return new ProviderImpl(androidContext, owner, config, context);
    }
}
