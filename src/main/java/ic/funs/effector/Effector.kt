package ic.funs.effector
