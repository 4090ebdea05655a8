/*
 * Holds two pools of 256 entries each and a 32-slot solver variable array.
 */
package unnamed;

import androidx.constraintlayout.solver.SolverVariable;

public class ConstraintCache {
    Pools.Pool<ArrayRow> rowPool = new Pools.SimplePool<>(256);
    Pools.Pool<SolverVariable> variablePool = new Pools.SimplePool<>(256);
    SolverVariable[] variables = new SolverVariable[32];
}
