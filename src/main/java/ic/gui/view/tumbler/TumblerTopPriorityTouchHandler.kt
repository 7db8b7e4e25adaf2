package ic.gui.view.tumbler
