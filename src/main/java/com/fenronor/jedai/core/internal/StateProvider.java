/*
 * Single-method contract that returns a State; StateModule binds it to StateProvider2.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.state.State;

public interface StateProvider {

    State getState();

}
